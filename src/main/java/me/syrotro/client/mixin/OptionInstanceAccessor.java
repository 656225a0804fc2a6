/*
 * Mixin accessor interface that lets code write an option's private value field directly.
 */
package me.syrotro.client.mixin;

import net.minecraft.client.OptionInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionInstance.class)
public interface OptionInstanceAccessor<T> {

    @Accessor("value")
    void vision$setValue(T value);
}
