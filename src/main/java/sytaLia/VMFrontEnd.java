package sytaLia;

import java.util.Vector;

/**
 * What the VM calls on its front end.
 */
public interface VMFrontEnd {
  void printMessage (String msg);
  void Run (Vector filenames);
}
