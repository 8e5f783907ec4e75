// Stands in for FGM's player profile.
package com.wildfire.common.entities.players;

import com.wildfire.api.Gender;
import com.wildfire.common.entities.avatars.AbstractAvatarConfigHolder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public final class PlayerConfigHolder extends AbstractAvatarConfigHolder {
    public SyncStatus syncStatus = SyncStatus.UNKNOWN;
    public boolean needsSync;
    private final UUID id;
    private final Setting<Gender> gender = new Setting<>(Gender.MALE, value -> value);

    public PlayerConfigHolder(UUID id) {
        this.id = id;
    }

    public Setting<Gender> gender() {
        return gender;
    }

    public void save() {
        Path file = Path.of("config", "wildfire_gender", id + ".properties");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, "gender=" + gender.get() + "\nbust_size=" + breasts().bustSize().get() + "\n");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
