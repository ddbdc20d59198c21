// Stand-in for Fabric API's FabricClientCommandSource: where a client command answers, and its client.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public interface FabricClientCommandSource {

    /** Puts the message into chat. */
    void sendFeedback(class_2561 message);

    class_310 getClient();
}
