/*
 * Fixed registry of eight commands, each bound to its request name. Each command also holds this
 * registry, so its param array lives in the fields below.
 */
package com.talvetix.server;

import com.talvetix.protocol.RequestParam;

public final class DefaultCommandRegistry extends CommandRegistry {

    private Command[] commands;

	/**
	 * Empty because the superclass constructor has already called registerCommands.
	 */
	protected DefaultCommandRegistry() {

	}

    protected final void registerCommands() {
        this.commands  = new Command[] {
            new PostCarInfoCommand(this, "AIDL.POST_CarInfo"),
            new GetPluginsCommand(this, "AIDL.GET_Plugins"),
            new GetDeviceInfosCommand(this, "AIDL.GET_GT_DeviceInfos"),
            new GetObdInfoCommand(this, "AIDL.GET_GT_OBDLastestInfo"),
            new GetTrackDataCommand(this, "AIDL.GET_GT_TrackData"),
            new GetPushDataCommand(this, "AIDL.GET_GT_PushData"),
            new PostWarningInfoCommand(this, "AIDL.POST_GT_WarningInfo"),
            new GetPidItemsCommand(this, "AIDL.GET_GT_PIDItems")
        };
    }

	protected final Command findCommand(final String cmdWithSchema) {
		if (cmdWithSchema != null) {
			// Linear scan in array order: the first command whose name plus signature equals the
			// token wins, and a null token or no match gives null.
			for (Command command : this.commands) {
                if (command.matches(cmdWithSchema)) {
					return command;
				}
			}
		}

		return null;
    }

    /**
     * Each array starts null and is filled by its command's first getParams call.
     */
    RequestParam carInfoParams[];
    RequestParam pluginParams[];
    RequestParam deviceInfoParams[];
    RequestParam obdInfoParams[];
    RequestParam trackDataParams[];
    RequestParam pushDataParams[];
    RequestParam warningInfoParams[];
    RequestParam pidItemsParams[];
}
