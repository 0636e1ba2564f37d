/*
 * Checked exception that mappers and adapters use to report conversion failures, carrying only a
 * message.
 */
package com.galritix.mapper;

public final class MappingException extends Exception {

    public MappingException(String message) {
        super(message);
    }
}
