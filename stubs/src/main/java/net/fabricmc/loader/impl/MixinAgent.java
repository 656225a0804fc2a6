// Stand-in for Fabric's Mixin: adds each @Accessor setter of the mods' mixins to its target class.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.objectweb.asm.Opcodes.*;

public class MixinAgent {
    private static final Map<String, List<ClassNode>> MIXINS = new HashMap<>();

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
            for (JsonElement config : mod.has("mixins") ? mod.getAsJsonArray("mixins") : List.<JsonElement>of()) {
                JsonObject mixins = FabricLoader.read(loader.getResourceAsStream(config.getAsString()));
                // Mixin applies the client list only on the client; this stub reads both lists
                // whatever the side.
                for (String side : new String[] {"mixins", "client"}) {
                    for (JsonElement name : mixins.has(side) ? mixins.getAsJsonArray(side) : List.<JsonElement>of()) {
                        String path = (mixins.get("package").getAsString() + "." + name.getAsString()).replace('.', '/');
                        ClassNode mixin = read(new ClassReader(loader.getResourceAsStream(path + ".class")));
                        for (AnnotationNode annotation : mixin.invisibleAnnotations) {
                            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                                for (Object target : (List<?>) annotation.values.get(1)) {
                                    MIXINS.computeIfAbsent(((Type) target).getInternalName(), key -> new ArrayList<>()).add(mixin);
                                }
                            }
                        }
                    }
                }
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader l, String name, Class<?> c, ProtectionDomain d, byte[] bytes) {
                return MIXINS.containsKey(name) ? apply(read(new ClassReader(bytes)), MIXINS.get(name)) : null;
            }
        });
    }

    private static ClassNode read(ClassReader reader) {
        ClassNode node = new ClassNode();
        reader.accept(node, 0);
        return node;
    }

    private static byte[] apply(ClassNode target, List<ClassNode> mixins) {
        for (ClassNode mixin : mixins) {
            target.interfaces.add(mixin.name);
            for (MethodNode method : mixin.methods) {
                for (AnnotationNode annotation : method.invisibleAnnotations != null ? method.invisibleAnnotations : List.<AnnotationNode>of()) {
                    // Mixin builds both getters and setters for accessors and can take the field
                    // from the method name; this stub builds only setters, takes the field from
                    // the annotation's first value, and skips every other mixin annotation.
                    if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/gen/Accessor;")) {
                        Type value = Type.getArgumentTypes(method.desc)[0];
                        MethodNode setter = new MethodNode(ACC_PUBLIC, method.name, method.desc, null, null);
                        setter.visitVarInsn(ALOAD, 0);
                        setter.visitVarInsn(value.getOpcode(ILOAD), 1);
                        setter.visitFieldInsn(PUTFIELD, target.name, (String) annotation.values.get(1), value.getDescriptor());
                        setter.visitInsn(RETURN);
                        target.methods.add(setter);
                    }
                }
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }
}
