package ru.lannenia.sobigrandom;

import net.fabricmc.loader.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Test classes load through the loader, so the mixins apply and the entrypoints have run.
public final class LoaderSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Knot.start(true));
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }
}
