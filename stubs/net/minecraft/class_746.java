// Stand-in for the game (not served here): the local player; its messages go to the chat HUD.
package net.minecraft;

public class class_746 extends class_1309 {
    public class_746(String name) {
        super(name, 0, 20);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().field_1705.method_1743().addMessage(message.getString());
    }
}
