// Stand-in for Mixin's @Accessor.
package org.spongepowered.asm.mixin.gen;

public @interface Accessor {
    /**
     * Required here; Mixin's Accessor value has a default.
     */
    String value();
}
