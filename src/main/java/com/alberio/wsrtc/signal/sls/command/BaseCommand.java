/*
 * Base for commands: holds a command name and an encrypt flag, true by default, and leaves
 * building the string that is sent to subclasses through buildCommand.
 */
package com.alberio.wsrtc.signal.sls.command;

public abstract class BaseCommand {
    protected boolean encrypt = true;
    protected String command = "";

    protected BaseCommand() {
        this.encrypt = true;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public abstract String buildCommand();

    public boolean isEncrypt() {
        return encrypt;
    }

}
