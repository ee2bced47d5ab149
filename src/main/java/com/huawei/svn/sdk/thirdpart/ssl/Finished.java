/*
 * Holds the payload of a handshake Finished message, either passed in directly for sending or read
 * from a handshake stream. It reports message type 20 and stores the payload size in the inherited
 * length field.
 */
package com.huawei.svn.sdk.thirdpart.ssl;

public class Finished extends Message{

    private byte[] data;

    public Finished(byte[] data){
        this.data = data;
        super.length = this.data.length;
    }

    public Finished(HandshakeIODataStream in, int length) throws EndOfBufferException {
        // Only payloads of 12 or 36 bytes are read; any other length raises a fatal decode_error
        // alert instead of reading from the stream.
        if (length == 12 || length == 36 ){
            data = in.read(length);
            super.length = data.length;
        } else {
            // 50: decode_error alert
            fatalAlert((byte) 50, "DECODE ERROR: incorrect Finished");
        }
    }

    @Override
    public void send(HandshakeIODataStream out) {
        out.write(data);
    }

    @Override
    public int getType() {
        // 20: finished handshake message
        return 20;
    }

    public byte[] getData()
    {
        return data;
    }
}
