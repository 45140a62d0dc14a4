/*
 * Static strings shared across the app; FragChats compares username with conversation keys.
 */
package pe.com.ixvoza.appacp.chat;

public class UserDetails {
    public static String username = "";
    public static String password = "";
    public static String chatWith = "";
}
