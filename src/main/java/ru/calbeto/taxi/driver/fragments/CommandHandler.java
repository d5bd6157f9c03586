package ru.calbeto.taxi.driver.fragments;

import ru.calbeto.taxi.driver.service.OrderService;

/**
 * Runs a presenter's commands by code through the service, and lets the service drop the
 * presenter's view once a command has done its work.
 */
class CommandHandler {
    final BaseFragment2 fragment;

    CommandHandler(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    void sendMessage(int commandId, int keyVersion) {
        OrderService.getInstance().processCommand(commandId, keyVersion);
    }

    void onCommandHandled() {
        OrderService.getInstance().removeView(fragment.selectionView);
    }
}
