/*
 * Declares an update class with no members, so constructing it changes nothing.
 */
package com.lordavex.update;

public class Update1_74 {
}
