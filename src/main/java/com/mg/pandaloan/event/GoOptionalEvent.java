/*
 * An empty marker event. Its type alone is the message, and it carries no data.
 */
package com.mg.pandaloan.event;

public class GoOptionalEvent  {

    public GoOptionalEvent() {

    }


}
