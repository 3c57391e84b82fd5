/*
 * Checks the permission of every online player at the end of each server tick and keeps two UUID
 * sets. activeAxiomPlayers holds players currently enabled and failedPermissionPlayers holds those
 * who lost permission. An active player without permission is sent a disable packet and moves to
 * the failed set. A failed player who regains permission is sent a handshake request and leaves
 * the failed set. Each tick rebuilds both sets, so players who are no longer online drop out.
 */
package com.fenrofen.axiom;

import com.fenrofen.axiom.packets.AxiomClientboundEnable;
import com.fenrofen.axiom.packets.AxiomClientboundRedoHandshake;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;

public class ServerEvents {

    public static Set<UUID> activeAxiomPlayers = new HashSet<>();
    public static Set<UUID> failedPermissionPlayers = new HashSet<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(minecraftServer -> {
            Set<UUID> stillActiveAxiomPlayers = new HashSet<>();
            Set<UUID> stillFailedAxiomPlayers = new HashSet<>();
            for (ServerPlayer player : minecraftServer.getPlayerList().getPlayers()) {
                if (activeAxiomPlayers.contains(player.getUUID())) {
                    // A player found here is left out of stillActiveAxiomPlayers, so the retainAll
                    // below removes them from the active set.
                    if (!Axiom.getInstance().hasPermission(player)) {
                        // Lost permission

                        // Tell them we're disabled
                        new AxiomClientboundEnable(false, null).send(player);

                        failedPermissionPlayers.add(player.getUUID());
                        stillFailedAxiomPlayers.add(player.getUUID());
                    } else {
                        // Still has permission
                        stillActiveAxiomPlayers.add(player.getUUID());
                    }
                } else if (failedPermissionPlayers.contains(player.getUUID())) {
                    // On regained permission the player leaves the failed set but is not added to
                    // the active set in this method.
                    if (Axiom.getInstance().hasPermission(player)) {
                        // Player gained permission, request handshake again
                        new AxiomClientboundRedoHandshake().send(player);

                        failedPermissionPlayers.remove(player.getUUID());
                    } else {
                        // Player still doesn't have permission, add to still failed
                        stillFailedAxiomPlayers.add(player.getUUID());
                    }
                }
            }
            // retainAll keeps only entries collected this tick, which drops anyone offline or
            // whose state changed.
            activeAxiomPlayers.retainAll(stillActiveAxiomPlayers);
            failedPermissionPlayers.retainAll(stillFailedAxiomPlayers);
        });
    }

}
