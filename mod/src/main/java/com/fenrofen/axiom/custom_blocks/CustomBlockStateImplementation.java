package com.fenrofen.axiom.custom_blocks;

/**
 * The state of a block the server defines.
 */
public abstract class CustomBlockStateImplementation implements CustomBlockState {
}
