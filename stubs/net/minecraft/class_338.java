// Stand-in for Minecraft's ChatHud (intermediary class_338): prints each message as "[CHAT] <text>" and keeps it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {

    private final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        messages.add(message);
        System.out.println("[CHAT] " + message.getString());
    }
}
