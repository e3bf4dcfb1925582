/*
 * Declares an abstract class with no fields or methods.
 */
package com.dylanvann.fastimage.transformations;

public abstract class FastImageBlurEffectEngine$$ExternalSyntheticApiModelOutline1 {
}
