/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package org.fenvivio.plugin.multiwands.mf.exceptions;

public final class MfException extends RuntimeException
{
    public MfException(String exception) {
        super(exception);
    }
}
