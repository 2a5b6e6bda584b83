/*
 * One constant, whose command asks which for the path of su.
 */
package com.pelderio.v2ray.app.utils;

/**
 * Shell commands that checkRoot runs.
 */
public enum ShellCommand {
    check_su_binary(new String[]{"/system/xbin/which", "su"});

    public final String[] command;

    ShellCommand(String[] command) {
        this.command = command;
    }
}
