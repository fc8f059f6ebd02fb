package sytaLia;

import java.util.Vector;

/**
 * A method sent to another VM: its slots, its code and annotation. It is rebuilt there.
 */
public class SerializedMethodSO implements SerializedSO {
  protected SerializedSlotVector slots;
  protected Vector code;
  protected String annotation;
  public MethodSO getMethod (ServerInterface remoteVM) {
    return new MethodSO(slots.getSlotVector(remoteVM), code, annotation);
  }
  public SerializedMethodSO (MethodSO method, Server server) {
    slots = new SerializedSlotVector(method.slots, server);
    code = method.code;
    annotation = method.annotation;
  }
}
