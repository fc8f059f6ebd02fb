/*
 * Starts and hosts the VM. main reads the flags, builds the lobby and binds a Server in the RMI
 * registry under the VM name. It then opens the Swing window and hands it the script files. The
 * lobby, directory, front end and remote-VM cache are static and shared by every caller.
 * printMessage writes to the window once frontEnd is set, and to standard output before that.
 */
package unnamed;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import sytaLia.DataSO;
import sytaLia.JPanelFrontEnd;
import sytaLia.LocalOrdinarySO;
import sytaLia.NonLocalReturnException;
import sytaLia.Server;
import sytaLia.ServerInterface;
import sytaLia.SlotVector;
import sytaLia.VMFrontEnd;
import sytaLia.sytaLiaException;

/**
 * The sytaLia VM: the lobby, this VM's Server in the RMI registry, and the window.
 * Usage: dSelfVM [-n name] [-v] [script files]
 */
public class dSelfVM {
  public static LocalOrdinarySO lobbySO;
  public static Server server;
  public static String VMName = "sytaLia";
  public static RemoteVMs remoteVMs = new RemoteVMs();
  public static boolean verboseMode = false;
  static VMFrontEnd frontEnd;
  static String dirPath = System.getProperty("user.dir");

  /**
   * The other VMs this one has reached, by URL.
   */
  public static class RemoteVMs extends Hashtable {
    /**
     * Looks the VM up once and keeps it.
     */
    public synchronized ServerInterface addServer (String url) throws sytaLiaException {
      // A URL is looked up in the registry only on first use; later calls answer the stored stub.
      if (!containsKey(url))
        try {
          put(url, Naming.lookup(url));
        } catch (Exception e) {
          // Any lookup failure becomes a networkError for the fail block.
          throw new sytaLiaException("The VM \"" + url + "\" cannot be reached !", "", "networkError");
        }
      return (ServerInterface)get(url);
    }
  }

  /**
   * Evaluates the input in the lobby and answers the text shown after "->"; errors are printed.
   */
  public static String evalInput (String input) {
    try {
      DataSO result = dSelfComp.evaluate(input);
      // evaluate answers null after a compile error or for empty input; both show as empty text.
      return result == null ? "" : result.getName();
    } catch (sytaLiaException e) {
      printMessage("Error: " + e.error);
    } catch (NonLocalReturnException e) {
      // A ^ that escapes to the top level ends the input, and its value is shown as the result.
      return e.getReturnValue().getName();
    } catch (Exception e) {
      printMessage("Error: " + e);
    }
    return "";
  }

  public static void printMessage (String msg) {
    if (frontEnd != null) frontEnd.printMessage(msg);
    else System.out.println(msg);
  }

  public static void printCompiletimeError (String error) {
    // This flag makes dSelfComp.evaluate skip evaluating the input; evaluate clears it at the
    // start of each input.
    dSelfComp.errorReported = true;
    printMessage("Compile-time error: " + error);
  }

  public static String getDirPath () {return dirPath;}

  public static String setDirPath (String path) {
    // Resolves against the current directory, so an absolute path replaces it and a relative one
    // moves from it. For example, /a/b with ../c gives /a/c.
    dirPath = new File(dirPath).toPath().resolve(path).normalize().toString();
    return dirPath;
  }

  public static void exit () {System.exit(0);}

  public static void main (String[] args) throws Exception {
    Vector files = new Vector();
    // "-n" takes the next argument as the name only if one exists; a trailing "-n" is added as a
    // file name.
    for (int i = 0; i < args.length; i++)
      if (args[i].equals("-n") && i+1 < args.length) VMName = args[++i];
      else if (args[i].equals("-v")) verboseMode = true;
      else files.add(args[i]);
    lobbySO = new LocalOrdinarySO(new SlotVector(), "lobby");
    server = new Server();
    try {
      // This throws RemoteException when a registry already runs on the port, and the VM then
      // binds into that one.
      LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
    } catch (RemoteException e) {
      // a registry runs already: this VM joins it
    }
    // rebind replaces any earlier binding under the same name.
    Naming.rebind("//localhost/" + VMName, server);
    JPanelFrontEnd frontEndPanel = new JPanelFrontEnd();
    JPanelFrontEnd.frame = new JFrame("sytaLia VM: " + VMName);
    JPanelFrontEnd.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    JPanelFrontEnd.frame.getContentPane().add(frontEndPanel);
    JPanelFrontEnd.frame.pack();
    JPanelFrontEnd.frame.setVisible(true);
    // frontEnd is set only after the window shows, so earlier messages go to standard output.
    frontEnd = frontEndPanel;
    frontEndPanel.Run(files);
  }
}
