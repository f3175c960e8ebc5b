/*
 * Common serializable supertype for the server bean classes that extend it.
 */
package com.mg.pandaloan.server.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
