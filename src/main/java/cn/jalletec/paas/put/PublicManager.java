/*
 * Declares an empty public class with no fields or methods.
 */
package cn.jalletec.paas.put;

public class PublicManager {
}
