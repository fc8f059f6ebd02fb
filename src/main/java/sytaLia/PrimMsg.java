/*
 * Maps primitive selectors to numeric IDs in a static table, and carries one primitive call: its
 * ID, whether a fail block was passed, and the arguments. stringToPrimID turns a selector into its
 * ID after stripping a trailing "IfFail:", and getSelector goes back by searching the same table.
 * When there is a fail block, getArgs leaves it out.
 */
package sytaLia;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * A primitive message, known by its ID. With a fail block, that block is the last argument.
 */
public class PrimMsg extends Message {
  public static final int RUNSCRIPT = 233;
  /**
   * Filled once in the static block below; the keys are selector strings and the values are
   * Integer IDs.
   */
  private static final Hashtable primIDs = new Hashtable();
  static {
    // Pairs of selector and ID; the ints autobox to Integer.
    Object[] table = {
      "_Identity", 0, "_AddSlots:", 1, "_AddSlotsIfAbsent:", 2, "_Clone", 13, "_Credits", 18,
      "_CurrentTimeString", 19, "_Eq:", 20, "_DebugCupOn", 21, "_DebugCupOff", 22,
      "_DebugScannerOn", 23, "_DebugScannerOff", 24, "_DebugFlatParseTreeOn", 25,
      "_DebugFlatParseTreeOff", 26, "_DebugIndentParseTreeOn", 27, "_DebugIndentParseTreeOff", 28,
      "_DebugSearchPathOn", 29, "_DebugSearchPathOff", 30, "_Describe", 31, "_GarbageCollect", 71,
      "_Memory", 112, "_ObjectID", 113, "_OperatingSystem", 114, "_Quit", 115, "_Perform:", 116,
      "_PerformResend:", 137, "_Perform:DelegatingTo:", 158, "_Print", 180, "_RemoveAllSlots", 181,
      "_RemoveSlot:", 182, "_TimeReal", 212, "_DirPath", 215, "_DirPath:", 216,
      "_AddSlot:ConnectedTo:", 221, "_Define:", 222, "_AddSlotIfAbsent:ConnectedTo:", 223,
      "_GetSlotNames", 224, "_Lock:", 225, "_Unlock:", 226, "_GetLocation", 227,
      "_DebugLookupCacheOn", 229, "_DebugLookupCacheOff", 230, "_Genes", 231, "_FreeMemory", 232,
      "_RunScript", RUNSCRIPT};
    // Steps by 2: table[i] is a selector and table[i+1] is its ID.
    for (int i = 0; i < table.length; i += 2)
      primIDs.put(table[i], table[i+1]);
    // Adds the variants with 1 to 20 "With:" parts. "_Perform:" gets 117 to 136, for example 117
    // for "_Perform:With:". "_PerformResend:" gets 138 to 157, and "_Perform:DelegatingTo:" gets
    // 160 to 179. These sit between the table's 137, 158 and 180.
    String with = "";
    for (int i = 0; i < 20; i++) {
      with += "With:";
      primIDs.put("_Perform:" + with, 117 + i);
      primIDs.put("_PerformResend:" + with, 138 + i);
      primIDs.put("_Perform:DelegatingTo:" + with, 160 + i);
    }
  }
  /**
   * The ID of a primitive selector, with or without a trailing "IfFail:"; -1 when unknown.
   */
  public static int stringToPrimID (String prim) {
    // For example, "_Clone" and "_CloneIfFail:" both give 13.
    if (prim.endsWith("IfFail:"))
      prim = prim.substring(0,prim.length()-"IfFail:".length());
    Integer id = (Integer)primIDs.get(prim);
    return id == null ? -1 : id.intValue();
  }
  protected int messageID;
  protected boolean failBlock;
  public int getMessageID () {return messageID;}
  public boolean hasFailBlock () {return failBlock;}
  /**
   * Throws when there are no arguments; getLastArg likewise throws on an empty vector.
   */
  public DataSO getFirstArg () {return (DataSO)arguments.get(0);}
  public DataSO getSecondArg () {return (DataSO)arguments.get(1);}
  public DataSO getLastArg () {return (DataSO)arguments.lastElement();}
  /**
   * The arguments without the fail block.
   */
  public Vector getArgs () {
    // Works on a copy, so the message's own argument vector stays unchanged.
    Vector args = new Vector(arguments);
    if (failBlock) args.remove(args.size()-1);
    return args;
  }
  public String getSelector () {
    // A linear search that compares each Integer value with messageID. It answers the selector
    // without "IfFail:", e.g. "_Clone" for 13, and the number as text for an ID not in the table.
    for (Object entry : primIDs.entrySet())
      if (((Map.Entry)entry).getValue().equals(messageID))
        return (String)((Map.Entry)entry).getKey();
    return "" + messageID;
  }
  public PrimMsg (int ID, boolean fail, Vector args) {
    messageID = ID; failBlock = fail; arguments = args;
  }
}
