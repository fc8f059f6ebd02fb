package sytaLia;

import java.io.Serializable;
import java.util.Vector;

import unnamed.dSelfComp;

/**
 * The slot declarations of an object, method or block literal, and the object's annotation.
 */
public class SlotDeclarations implements Serializable {
  protected Vector slotDecls = new Vector();
  protected String objectAnnotation = null;
  public String getObjectAnnotation () {return objectAnnotation;}
  public void setObjectAnnotation (String anno) {objectAnnotation = anno;}
  public Vector getArgumentSlotDecls () {
    Vector args = new Vector();
    for (int i = 0; i < slotDecls.size(); i++)
      if ((((SlotDecl)slotDecls.get(i)).kind & SlotDecl.ARGUMENT) != 0)
        args.add(slotDecls.get(i));
    return args;
  }
  public void addAll (SlotDeclarations decls) {
    slotDecls.addAll(decls.slotDecls);
    if (decls.objectAnnotation != null) objectAnnotation = decls.objectAnnotation;
  }
  /**
   * The annotation of a group goes in front of the annotations its slots have.
   */
  public void annotate (String anno) {
    for (int i = 0; i < slotDecls.size(); i++) {
      SlotDecl decl = (SlotDecl)slotDecls.get(i);
      decl.annotation = anno + (decl.annotation == null ? "" : decl.annotation);
    }
  }
  public SlotDeclarations () {}
  public SlotDeclarations (String name, int kind, CodeExpr init) {
    slotDecls.add(new SlotDecl(name, kind, init));
  }
  /**
   * A binary or keyword slot whose argument names are written in it: its method gets them as
   * argument slots.
   */
  public SlotDeclarations (String name, Vector argNames, CodeExpr init) {
    this(name, SlotDecl.CONSTANT, init);
    if (!(init instanceof MethodSOExpr)) {
      dSelfComp.reportError("The slot \"" + name + "\" has argument names, but holds no method !");
      return;
    }
    for (int i = argNames.size()-1; i >= 0; i--)
      ((MethodSOExpr)init).slotDeclarations.slotDecls.add(0,
        new SlotDecl((String)argNames.get(i), SlotDecl.ARGUMENT, null));
  }
}
