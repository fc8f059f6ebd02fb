package sytaLia;

import java.io.Serializable;

/**
 * Marker type. Extending Serializable lets RMI copy implementations to the receiving VM.
 */
interface SerializedSO extends Serializable {};
