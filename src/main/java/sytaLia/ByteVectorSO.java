package sytaLia;

/**
 * A vector of bytes; strings are byte vectors.
 */
public abstract class ByteVectorSO extends SerializedPrimitiveSO {}
