// Stand-in for the game (not served here): the client world and its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_1297> entities = new ArrayList<>();

    public Iterable<class_1297> method_18112() {
        return entities;
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }
}
