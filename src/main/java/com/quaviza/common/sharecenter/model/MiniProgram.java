/*
 * Public-field data holder for a mini program's user name, path and numeric type.
 */
package com.quaviza.common.sharecenter.model;

public class MiniProgram {
    public String userName;
    public String path;
    public int miniProgramType;
}
