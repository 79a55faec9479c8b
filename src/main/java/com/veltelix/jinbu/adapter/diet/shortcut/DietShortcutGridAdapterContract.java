/*
 * Splits the shortcut grid adapter into a redraw side, View, and a data side, Model;
 * DietShortcutGridAdapter implements both.
 */
package com.veltelix.jinbu.adapter.diet.shortcut;

import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

public interface DietShortcutGridAdapterContract {
    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<DietShortcut> list);
    }
}
