package ru.calbeto.taxi.driver.app.access;

import java.util.HashSet;
import java.util.Set;

import ru.calbeto.taxi.driver.activity.ErrorDialogHandler;

/**
 * Tells whether the driver may run a command; the dispatch service denies commands by code.
 */
public final class AccessChecker {
    private static final AccessChecker instance = new AccessChecker();

    /**
     * Codes of the commands the service has denied the driver.
     */
    public final Set<Integer> denied = new HashSet<>();

    public static AccessChecker getInstance() {
        return instance;
    }

    /**
     * A denied command is refused with a warning through the notifier.
     */
    public boolean isAllowed(int code, ErrorDialogHandler notifier) {
        if (!denied.contains(code))
            return true;
        notifier.showWarning("Команда недоступна");
        return false;
    }
}
