// Stands in for FGM's profile state.
package com.wildfire.common.entities.players;

public enum SyncStatus {
    UNKNOWN, SYNCED
}
