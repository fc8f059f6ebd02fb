package sytaLia;

import java.util.Vector;

/**
 * An expression sending a message. Without a receiver the message goes to self; an ordinary one
 * is first looked up in the activation and its lexical chain.
 */
public abstract class MessageExpr implements CodeExpr {
  protected CodeExpr receiver = null;
  protected Vector methodArguments = new Vector();
  protected abstract Message createMessage (Vector dSOVec);
  static DataSO getSelf (DataOrMethodSO context) {
    return context instanceof MethodActivationSO ? ((MethodActivationSO)context).getSelf() : (DataSO)context;
  }
  public DataSO eval (DataOrMethodSO context) throws sytaLiaException, NonLocalReturnException {
    DataSO rec = receiver == null ? getSelf(context) : receiver.eval(context);
    Vector args = new Vector();
    for (int i = 0; i < methodArguments.size(); i++)
      args.add(((CodeExpr)methodArguments.get(i)).eval(context));
    Message msg = createMessage(args);
    if (receiver == null && context instanceof MethodActivationSO && msg instanceof OrdinaryMsg &&
        ((OrdinaryMsg)msg).getDelegatee() == null) {
      sytaLiaObject found = ((MethodActivationSO)context).lookupLexical(msg.getSelector());
      if (found != null) return rec.evalSO(found, args, msg.getSelector());
    }
    return rec.dispatchMsg(msg);
  }
}
