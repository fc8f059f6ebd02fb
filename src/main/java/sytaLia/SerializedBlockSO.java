/*
 * Sends a block as its method serialized against the sending server; getBlock rebuilds that method
 * against the given remote VM and wraps it in a new BlockSO.
 */
package sytaLia;

public class SerializedBlockSO implements SerializedSO {
  protected SerializedMethodSO serializedMethod;
  public BlockSO getBlock (ServerInterface remoteVM) {
    return new BlockSO(serializedMethod.getMethod(remoteVM));
  }
  public SerializedBlockSO (BlockSO block, Server server) {
    serializedMethod = new SerializedMethodSO(block.getMethod(),server);
  }
}
