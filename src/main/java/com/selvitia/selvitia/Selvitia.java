/*
 * Mod entry point: constructing it registers the Chronicle network channel.
 */
package com.selvitia.selvitia;

import com.selvitia.selvitia.network.ChronicleNetwork;

import net.minecraftforge.fml.common.Mod;

@Mod("selvitia")
public class Selvitia {

    public Selvitia() {
        ChronicleNetwork.register();
    }
}
