package com.elrevan.mcd.event;

/**
 * Posted on EventBus when the member logs in or out, so screens recheck the login state.
 */
public class LoginEvent {
}
