// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): the calls the mod makes, on a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {

    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 method_52983(byte[] bytes) {
        buf.writeBytes(bytes);
        return this;
    }

    public class_2540 method_52979(byte[] bytes) {
        buf.readBytes(bytes);
        return this;
    }

    public class_2540 method_53002(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }
}
