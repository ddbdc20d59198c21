// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): handed to command registration; unused.
package net.minecraft;

public interface class_7157 {
}
