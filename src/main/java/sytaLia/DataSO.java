/*
 * Supplies the shared behaviour of data objects: a first-come lock queue, evaluation of slot
 * contents, argument type checks and the numbered primitive messages. dispatchPrimMsg maps a
 * primitive message's numeric ID to one of the underscore-prefixed methods below. Any
 * sytaLiaException raised on the way is passed to execFailBlock, which either runs the message's
 * fail block or rethrows. The Perform methods build an OrdinaryMsg from string arguments and send
 * it back through dispatchMsg, refusing selectors that start with an underscore. lock and unlock
 * share the lockedThreads vector, whose first element is always the current holder.
 */
package sytaLia;

import java.util.Date;
import java.util.Vector;

import unnamed.dSelfVM;

/**
 * Subclasses must supply getAnnotation; implementing Cloneable is what lets _Clone call clone().
 */
public abstract class DataSO extends DataOrMethodSO implements Cloneable {


  /***************************************************************************/
  //             MAIN LOCK/UNLOCK-METHODS
  /***************************************************************************/
  private Vector lockedThreads= new Vector(); // contains the objects holding or waiting for the lock of this object

  // locks the object, waiting if it is locked already
  protected synchronized void lock(sytaLiaObject so) {
    // Adding so while holding its monitor means unlock, which must take the same monitor to notify
    // it, cannot send that notify between the add and the wait; wait releases the monitor.
    synchronized (so) {
      lockedThreads.add(so);
      // The caller is queued first, so a size above one means another object holds the lock.
      // Example: A locks with size 1 and proceeds; B locks, size 2, and waits on its own monitor.
      if (lockedThreads.size()>1) {
	try {
	  so.wait();   //caller waits for the thread/process in charge to remove it's id from the vector.
	} catch (InterruptedException ex)  {}
      }		
    }
  }

  // removes a lock of an object and wakes up the next waiting one
  protected void unlock(sytaLiaObject so) throws sytaLiaException {
    // Only the head of the queue, the current holder, may unlock; an empty queue or any other
    // object yields primitiveFailedError.
    if (lockedThreads.isEmpty() || lockedThreads.firstElement()!=so)
      throw new sytaLiaException("Wrong object tried to remove a lock !", "_Unlock",
			       "primitiveFailedError");
    // Removing the head and then notifying the new head hands the lock over in arrival order.
    // Example: queue [A,B,C], A unlocks, leaving [B,C], and B wakes.
    lockedThreads.remove(0);
    if (!lockedThreads.isEmpty())
      synchronized (lockedThreads.firstElement()) {
	// notify needs the monitor of the object it is called on, hence the synchronized block around
	// it.
	lockedThreads.firstElement().notify();
      }
  }


  /***************************************************************************/
  //             MAIN FUNCTIONS
  /***************************************************************************/

  protected abstract String getAnnotation (); // returns the annotation of an object


  /***************************************************************************/
  //             GLOBAL EVALUATING FUNCTION
  /***************************************************************************/

  protected DataSO evalSO(sytaLiaObject dSO, Vector args, String messagename) throws sytaLiaException, NonLocalReturnException {
    // Evaluates a slot's content for this receiver: data comes back unchanged, a method is
    // activated with args and run with this as self, and an assignment stores args' first element,
    // which must be a DataSO, then yields the receiver.
    MethodActivationSO activation = null;
    try {
      if (dSO instanceof DataSO)
	return (DataSO)dSO;
      else if (dSO instanceof MethodSO) {
	activation = ((MethodSO)dSO).getActivation(args, messagename);
	return activation.execute(this);
      }
      else if (dSO instanceof AssignmentSO) {
	((AssignmentSO)dSO).setContent((DataSO)args.firstElement());
	return this;
      }
      else
	throw new sytaLiaException("Internal error: "+dSO+" is neither"+
		   " DataSO, nor MethodSO, nor AssignmentSO"   );
    } catch (NonLocalReturnException ex){   
      // A non-local return aimed at the activation made here ends with its value; one aimed at an
      // outer activation keeps propagating. activation stays null in the data and assignment
      // branches.
      if (activation == ex.getReturnTarget()) return ex.getReturnValue(); 
      else throw ex;
    }
  }




  /***************************************************************************/
  //             TYPE CHECKING FUNCTIONS
  /***************************************************************************/


  // The following functions are used to test, if an object is the right type !

  protected static void checkIfIntegerSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
    // Each checkIf method throws badTypeError, with msg as the selector, when dSO is not of the
    // named class; a null dSO also fails, since instanceof is false for null.
    if (!(dSO instanceof IntegerSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! An integer was expected.", msg,
			       "badTypeError");
  }

  protected static void checkIfShortSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
      if (!(dSO instanceof ShortSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A short was expected.", msg,
			       "badTypeError");
  }


  protected static void checkIfLongSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
      if (!(dSO instanceof LongSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A long was expected.", msg,
			       "badTypeError");
  }

  protected static void checkIfFloatSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
      if (!(dSO instanceof FloatSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A float was expected.", msg,
			       "badTypeError");
  }


  protected static void checkIfDoubleSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
      if (!(dSO instanceof DoubleSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A double was expected.", msg,
			       "badTypeError");
  }


  protected static void checkIfStringSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
    if (!(dSO instanceof StringSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A string was expected.", msg,
			       "badTypeError");
  }

  protected static void checkIfBlockSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
    if (!(dSO instanceof BlockSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A block was expected.", msg,
			       "badTypeError");
  }

  protected static void checkIfByteVectorSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
    if (!(dSO instanceof ByteVectorSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A byte vector was expected.", msg,
			       "badTypeError");
  }

  protected static void checkIfObjectVectorSO (String msg, sytaLiaObject dSO) throws sytaLiaException {
    if (!(dSO instanceof ObjectVectorSO))
      throw new sytaLiaException("Wrong argument-type send to \"" + msg +
			       "\"! A object vector was expected.", msg,
			       "badTypeError");
  }



  /***************************************************************************/
  //             PRIMITIVE MESSAGE DISPATCHING
  /***************************************************************************/
  protected DataSO execFailBlock(PrimMsg msg, sytaLiaException ex)
                                throws sytaLiaException, NonLocalReturnException {
    // With a fail block, the error becomes a call of that block; without one the original
    // exception goes on to the caller.
    if (msg.hasFailBlock()) {
      // The block gets two string arguments in this order: the exception's error text, then its
      // name.
      Vector vec=new Vector(2);
      vec.add(new StringSO(ex.error));
      vec.add(new StringSO(ex.name));
      // The last argument must be a block; if not, the badTypeError thrown here leaves this method
      // directly, with no second fail-block attempt.
      DataSO.checkIfBlockSO("IfFail:",msg.getLastArg());
      return ((BlockSO)msg.getLastArg()).dispatchMsg(new OrdinaryMsg("value:With:", vec));
    }
    else throw ex;
  }


  /**
   * This method dispatches primitive messages
   *
   * @param msg a primitive message
   *
   */

  protected DataSO dispatchPrimMsg (PrimMsg msg) throws
  sytaLiaException, NonLocalReturnException {
   // Every sytaLiaException raised by a primitive, including the unknown-ID case, is routed through
   // execFailBlock. A NonLocalReturnException passes straight through.
   try {
    // The selector is not looked at here; only the numeric ID chooses the primitive, and every
    // branch either returns or throws.
    switch (msg.getMessageID())
      {
	case 0:      { return this; }
	case 13:       { return _Clone(); }
	case 18:     { _Credits(); return new NilSO(); }
	case 19: { return _CurrentTimeString(); }
	case 21: {
	  // The debug cases only switch a Globals flag and print a notice; each answers a fresh NilSO.
	  Globals.debug_cup=true;
	  dSelfVM.printMessage("CUP-debugger is activated");
	  return new NilSO();
	}
	case 22: {
	    Globals.debug_cup=false;
	    dSelfVM.printMessage("CUP-debugger is deactivated");
	    return new NilSO();
	}
	case 23: {
	  Globals.debug_scanner=true;
	  dSelfVM.printMessage("Scanner-debugger is activated");
	  return new NilSO();
	}
	case 24: {
	  Globals.debug_scanner=false;
	  dSelfVM.printMessage("Scanner-debugger is deactivated");
	  return new NilSO();
	}
	case 25: {
	  Globals.debug=true;
	  // Turning on flat or indented parse trees also sets Globals.debug, and the matching off
	  // cases leave Globals.debug as it is.
	  Globals.debug_parsetree_flat=true;
	  dSelfVM.printMessage("Flat parse trees will be generated");
	  return new NilSO();
	}
	case 26: {
	  Globals.debug_parsetree_flat=false;
	  dSelfVM.printMessage("No more flat parse trees will be generated");
	  return new NilSO();
	}
	case 27: {
	  Globals.debug=true;
	  Globals.debug_parsetree_indent=true;
	  dSelfVM.printMessage("Indented parse trees will be generated");
	  return new NilSO();
	}
	case 28: {
	    Globals.debug_parsetree_indent=false;
	    dSelfVM.printMessage("No more indented parse trees will be generated");
	    return new NilSO();
	}
	case 29: {
	  Globals.debug_searchPath=true;
	  dSelfVM.printMessage("Search path debugger is activated");
	  return new NilSO();
	}
	case 30: {
	    Globals.debug_searchPath=false;
	    dSelfVM.printMessage("Search path debugger is deactivated");
	    return new NilSO();
	}
	case 31:	  { return _Describe(); }
	case 215:  { return _DirPath(); }
	// The argument form sets the directory path and answers the string setDirPath returns; the
	// plain form only reads it.
	case 216:  { return _DirPath(msg.getFirstArg()); }
	case 20:          { return _Eq(msg.getFirstArg()); }
        case 232: {return _FreeMemory();}
	case 71: {return _GarbageCollect(); }
        case 231:      { return _Genes(); }
	case 227:{ return _GetLocation(); }
        case 224: { return _GetSlotNames(); }
	case 225: { return _Lock(msg.getFirstArg()); }
	case 112:      { return _Memory(); }
	case 229: {
	    Globals.debug_lookupCache=true;
	    dSelfVM.printMessage("Lookup cache debugger is activated");
	    return new NilSO();
	  }
	case 230: {
	    Globals.debug_lookupCache=false;
	    dSelfVM.printMessage("Lookup cache debugger is deactivated");
	    return new NilSO();
	}
	case 114: { return _OperatingSystem(); }
        case 113:   { return _ObjectID(); }
	case 116:      { return _Perform(msg.getFirstArg()); }
	// Twenty IDs, 117 to 136, share _PerformWith, which checks arity itself by counting colons in
	// the selector.
	case 117:
	case 118:
	case 119:
	case 120:
	case 121:
	case 122:
	case 123:
	case 124:
	case 125:
	case 126:
	case 127:
	case 128:
	case 129:
	case 130:
	case 131:
	case 132:
	case 133:
	case 134:
	case 135:
	case 136:
	  { return _PerformWith(msg.getArgs()); }

	case 137:      { return _PerformResend(msg.getFirstArg()); }

	// IDs 138 to 157 likewise share _PerformResendWith, which does its own arity check.
	case 138:
	case 139:
	case 140:
	case 141:
	case 142:
	case 143:
	case 144:
	case 145:
	case 146:
	case 147:
	case 148:
	case 149:
	case 150:
	case 151:
	case 152:
	case 153:
	case 154:
	case 155:
	case 156:
	case 157:
	  { return _PerformResendWith(msg.getArgs()); }

        case 158:      { return _PerformDelegatingTo(msg.getFirstArg(), msg.getSecondArg()); }

	// IDs 160 to 179 share _PerformDelegatingToWith, whose first two arguments are the selector
	// and the delegate name.
	case 160:
	case 161:
	case 162:
	case 163:
	case 164:
	case 165:
	case 166:
	case 167:
	case 168:
	case 169:
	case 170:
	case 171:
	case 172:
	case 173:
	case 174:
	case 175:
	case 176:
	case 177:
	case 178:
	case 179:
	  { return _PerformDelegatingToWith(msg.getArgs()); }

	case 180:       { return _Print(); }
	case 115:       { _Quit(); } // falls through
        case 212:   { return _TimeReal(); }
	case 226: { return _Unlock(msg.getFirstArg()); }
	// An unknown ID raises badTypeError, which the catch below also routes through execFailBlock.
	default:
	    throw new sytaLiaException ("Primitive message \"" + msg.getSelector() +
				      "\" was not understood by object <" + this.getName() +
				      "> !", msg.getSelector(), "badTypeError");
      }
    } catch (sytaLiaException ex) {return execFailBlock(msg, ex);}
      }


  /***************************************************************************/
  //             PRIMITIVE FUNCTIONS
  /***************************************************************************/


  protected DataSO _Lock(sytaLiaObject so) {
    // lock may block the calling thread until the object ahead of so in the queue unlocks; the
    // receiver is then answered.
    lock(so);
    return this;
  }

  protected DataSO _Unlock(sytaLiaObject so) throws sytaLiaException  {
    // Fails with primitiveFailedError unless so is the current holder; that error then reaches the
    // message's fail block through dispatchPrimMsg.
    unlock(so);
    return this;
  }

  protected DataSO _Clone() {
    // The cast relies on clone returning a DataSO, as the class is Cloneable.
    return (DataSO)(this.clone());
  }

  protected DataSO _Credits() {
    // Prints a fixed credits and licence notice through the VM and answers the receiver;
    // dispatchPrimMsg ignores that result and answers nil.
    dSelfVM.printMessage( "sytaLia - version 1.1.2\n"+
			  "This program is free software; you can redistribute it \n"+
			  "and/or modify it under the terms of the GNU General Public \n"+
			  "License as published by the Free Software Foundation; \n"+
			  "either version 2 of the License, or (at your option) any \n"+
			  "later version. \n"+
			  "This program is distributed in the hope that it will be \n"+
			  "useful, but WITHOUT ANY WARRANTY; without even the implied \n"+
			  "warranty of MERCHANTABILITY or FITNESS FOR A PARTICULAR \n"+
			  "PURPOSE.  See the GNU General Public License for more \n"+
			  "details. \n"+
			  "You should have received a copy of the GNU General Public \n"+
			  "License along with this program; if not, write to the \n"+
			  "Free Software Foundation, Inc., 59 Temple Place, \n"+
			  "Suite 330, Boston, MA 02111-1307, USA"
			  );
    return this;
  }

  protected StringSO _CurrentTimeString() {
    // Answers Date.toString of the current moment, in the JVM's default time zone.
    return new StringSO((new Date()).toString());
  }


  protected DataSO _Describe() throws sytaLiaException {
      // Prints the annotation, falling back to whatever getAnnotation supplies, followed by the
      // slot descriptions; answers nil, not the text.
      dSelfVM.printMessage("\nName: " + getAnnotation() + "\n\n" +
			       getSlotVector().
			       describeSlots());
    return new NilSO();
  }


  protected StringSO _DirPath() throws sytaLiaException {
    return new StringSO (dSelfVM.getDirPath());
  }

  protected StringSO _DirPath(sytaLiaObject so) throws sytaLiaException {
    checkIfStringSO("_DirPath:", so);
    return new StringSO(dSelfVM.setDirPath(((StringSO)so).string));
  }

  protected BooleanSO _Eq(sytaLiaObject so) throws sytaLiaException {
      // Objects at different locations are never equal; at the same location, equality is
      // getHashCode matching. Example: same location and hash 42 on both sides gives true.
      if (!getLocation().equals(so.getLocation()))
	  return new FalseSO();
      else
	  return BooleanSO.asBooleanSO(so.getHashCode() ==
					getHashCode());
  }


  protected LongSO _FreeMemory() {
      // Bytes free in the current JVM heap; _Memory below reports the total heap size in bytes
      // instead.
      return new LongSO(Runtime.getRuntime().freeMemory());
  }

  protected DataSO _GarbageCollect() {
    // Only a request to the JVM; answers nil whether or not anything is collected.
    System.gc();
    return new NilSO();
  }


  protected ObjectVectorSO _Genes() {
    // The gene collection is copied into a Long array, then each entry is wrapped. Example: genes
    // 3 and 7 become a two-element vector of LongSO 3 and LongSO 7.
    Long[] tmp=(Long[])(getSlotVector().getGenes().toArray(new Long[0]));
    DataSO[] d=new DataSO[tmp.length];
    for (int i=0; i<tmp.length; i++) {
      d[i]=new LongSO(tmp[i].longValue());
    }
    return new LocalObjectVectorSO(d);
  }

  protected StringSO _GetLocation() {
      return new StringSO(getLocation());
  }


  protected ObjectVectorSO _GetSlotNames() {
    return new LocalObjectVectorSO(getSlotVector().getSlotNames());
  }

  protected IntegerSO _ObjectID() {
    // Uses Java hashCode, not the getHashCode that _Eq compares.
    return new IntegerSO(hashCode());
  }


  protected LongSO _Memory() { return new LongSO(Runtime.getRuntime().totalMemory()); }


  protected StringSO _OperatingSystem() throws sytaLiaException {
    try {
      // Combines the os.name, os.version and os.arch properties into one line of text.
      return new StringSO("OS: "+System.getProperties().
			  getProperty("os.name")+", version: "+
			  System.getProperties().
			  getProperty("os.version")+", on a "+
			  System.getProperties().
			  getProperty("os.arch"));
    } catch (SecurityException ex) {
      // A SecurityException from reading the properties becomes a securityError, which
      // dispatchPrimMsg then gives to the fail block.
      throw new sytaLiaException ("Sorry, no permission to detect the OS with" +
				 "\"OperatingSystem\".", "_OperatingSystem",
				 "securityError");
    }
  }


  protected DataSO _Perform(sytaLiaObject msg) throws sytaLiaException,
           NonLocalReturnException {
    checkIfStringSO("_Perform", msg);
    // Primitive selectors begin with an underscore; refusing them keeps Perform to ordinary lookup
    // only.
    if (((StringSO)msg).string.startsWith("_"))
      throw new sytaLiaException ("Cannot perform a primitve message \"" +
				((StringSO)msg).string + "\" with \"_Perform\"",
				"_Perform",
				"primitiveFailedError");
    // Sent with no arguments, so the string should be a unary selector.
    return dispatchMsg(new OrdinaryMsg(((StringSO)msg).string));
  }



  protected DataSO _PerformWith(Vector args)
                                throws sytaLiaException, NonLocalReturnException {
    // args holds the selector first, then its arguments; an empty args would fail at firstElement
    // before any check.
    checkIfStringSO("_Perform:With:", (sytaLiaObject)args.firstElement());
    String msg=((StringSO)(args.firstElement())).string;
    int num=0;
    if (msg.startsWith("_"))
      throw new sytaLiaException ("Cannot perform a primitve message \"" +
				msg + "\" with \"_PerformWith:\"",
				"_Perform:With:",
				"primitiveFailedError");

    // Each colon in a keyword selector stands for one argument. Example: "at:Put:" has two colons,
    // so args must hold three elements, selector included.
    for (int i=0; i<msg.length(); i++)
      if (msg.charAt(i) == ':') num++;
    if (args.size()-1 != num)
      throw new sytaLiaException("Wrong number of arguments in \"" + msg +
				"\" ! " + (args.size()-1) +
			        " arguments were send, but " +
		         num + " are needed.", "_Perform:With:",
			        "primitiveFailedError");

    // Element 0 is removed from the vector passed in, so only the arguments are left for the
    // message.
    args.remove(0);
    return dispatchMsg(new OrdinaryMsg(msg, args));
  }



  protected DataSO _PerformResend(sytaLiaObject msg) throws sytaLiaException,
           NonLocalReturnException {
    // Same checks as _Perform; the only difference is the extra empty string passed to
    // OrdinaryMsg.
    checkIfStringSO("_Perform:Resend:", msg);
    if (((StringSO)msg).string.startsWith("_"))
      throw new sytaLiaException ("Cannot perform a primitve message \"" +
				((StringSO)msg).string +
				"\" with \"_Perform:Resend:\"",
				"_Perform:With:{With:}",
				"primitiveFailedError");
    // The extra string goes in the place where _PerformDelegatingTo passes the delegate name.
    return dispatchMsg(new OrdinaryMsg(((StringSO)msg).string, ""));
  }



  protected DataSO _PerformResendWith(Vector args)
                                throws sytaLiaException, NonLocalReturnException {
    checkIfStringSO("_PerformResend:With:", (sytaLiaObject)args.firstElement());
    String msg=((StringSO)(args.firstElement())).string;
    int num=0;
    if (msg.startsWith("_"))
      throw new sytaLiaException ("Cannot perform a primitve message \"" +
				msg + "\" with \"_PerformResend:With:\"",
				"_PerformResend:With:",
				"primitiveFailedError");

    for (int i=0; i<msg.length(); i++)
      if (msg.charAt(i) == ':') num++;
    // Same colon rule as _PerformWith. Example: "foo:" needs args of size two.
    if (args.size()-1 != num)
      throw new sytaLiaException("Wrong number of arguments in \"" + msg +
				"\" ! " + (args.size()-1) +
			        " arguments were send, but " +
		         num + " are needed.", "_PerformResend:With:",
			        "primitiveFailedError");

    args.remove(0);
    return dispatchMsg(new OrdinaryMsg(msg, args, ""));
  }



  protected DataSO _PerformDelegatingTo(sytaLiaObject msg1,
					sytaLiaObject msg2)
      throws sytaLiaException, NonLocalReturnException {
    // Both the selector and the delegate name must be strings; only the selector is checked for a
    // leading underscore.
    checkIfStringSO("Perform:DelegatingTo:", msg1);
    checkIfStringSO("Perform:DelegatingTo:", msg2);
    if (((StringSO)msg1).string.startsWith("_"))
      throw new sytaLiaException ("Cannot perform a primitve message \"" +
				((StringSO)msg1).string +
				"\" with \"_PerformDelegatingTo\"",
				"Perform:DelegatingTo:",
				"primitiveFailedError");
    return dispatchMsg(new OrdinaryMsg(((StringSO)msg1).string,
				       ((StringSO)msg2).string));
  }


  protected DataSO _PerformDelegatingToWith(Vector args)
             throws sytaLiaException, NonLocalReturnException {
    // The first two elements are the selector and the delegate name, so args needs at least two
    // entries before arity is checked.
    checkIfStringSO("Perform:DelegatingToWith:", (sytaLiaObject)args.firstElement());
    checkIfStringSO("Perform:DelegatingToWith:", (sytaLiaObject)args.get(1));
    String msg1=((StringSO)(args.firstElement())).string;
    String msg2=((StringSO)(args.get(1))).string;
    int num=0;
    if (msg1.startsWith("_"))
      throw new sytaLiaException ("Cannot perform a primitve message \"" +
				msg1 + "\" with \"_PerformDelegatingToWith:\"",
				"Perform:DelegatingToWith:",
				"primitiveFailedError");

    for (int i=0; i<msg1.length(); i++)
      if (msg1.charAt(i) == ':') num++;
    // Two leading strings are not arguments. Example: "a:b:" with a delegate needs args of size
    // four.
    if (args.size()-2 != num)
      throw new sytaLiaException("Wrong number of arguments in \"" + msg1 +
				"\" ! " + (args.size()-2) +
			        " arguments were send, but " +
		         num + " are needed.", "Perform:DelegatingToWith:",
			        "primitiveFailedError");

    // Removing index 0 twice drops the selector, then the delegate name, which had moved into
    // index 0.
    args.remove(0);
    args.remove(0);
    return dispatchMsg(new OrdinaryMsg(msg1, args, msg2));
  }


  protected NilSO _Print() {
      // Prints the object's name followed by its printed slots, then answers nil.
      dSelfVM.printMessage(getName() + ": " +
	  getSlotVector().printSlots());
    return new NilSO();
  }


  protected void _Quit() {
    // Ends the VM through dSelfVM; nothing after this call in the same branch is meant to run.
    dSelfVM.exit();
  }

  /**
   * Milliseconds since the Unix epoch, from Date.getTime.
   */
  protected LongSO _TimeReal() {return new LongSO((new Date()).getTime());}
}
