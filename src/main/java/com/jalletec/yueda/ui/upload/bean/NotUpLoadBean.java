/*
 * Plain mutable holder for a port and a host name, both kept as strings with no parsing or checks;
 * toString prints each value in quotes, and a null shows as the word null.
 */
package com.jalletec.yueda.ui.upload.bean;

public class NotUpLoadBean {
    private String Port;
    private String HostName;

    public String getPort() {
        return Port;
    }

    public void setPort(String port) {
        Port = port;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    @Override
    public String toString() {
        return "NotUpLoadBean{" +
                "Port='" + Port + '\'' +
                ", HostName='" + HostName + '\'' +
                '}';
    }
}
