// Stand-in for the Bukkit API: a crop's data, its growth stage.
package org.bukkit.material;

import org.bukkit.CropState;
import org.bukkit.Material;

public class Crops extends MaterialData {

    public Crops(Material type, byte data) {
        super(type, data);
    }

    public CropState getState() {
        return CropState.values()[getData() & 0x7];
    }

    public void setState(CropState state) {
        setData((byte) state.ordinal());
    }
}
