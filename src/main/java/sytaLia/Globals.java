/*
 * Holds static debug switches that start off; for example, DataOrMethodSO's lookup reads
 * debug_searchPath and debug_lookupCache.
 */
package sytaLia;

/**
 * The debug switches, set by DataSO's primitives.
 */
public class Globals {
  public static boolean debug = false;
  public static boolean debug_cup = false;
  public static boolean debug_scanner = false;
  public static boolean debug_parsetree_flat = false;
  public static boolean debug_parsetree_indent = false;
  public static boolean debug_searchPath = false;
  public static boolean debug_lookupCache = false;
}
