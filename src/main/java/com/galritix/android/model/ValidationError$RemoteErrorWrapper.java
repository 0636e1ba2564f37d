package com.galritix.android.model;

import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.TypeHint;
import com.galritix.a.model.StringValue;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns a remote error object into ValidationErrors, one per property, with the key as path and
 * the text as message.
 */
@TypeHint
public final class ValidationError$RemoteErrorWrapper implements ObjectReader {

	private ArrayList<ValidationError> errors = new ArrayList<ValidationError>();
	
	@Override
	public final void readInto(ObjectMapper parser, Map<String, Node> properties) 
		throws MappingException {
		try {
			for (String key : properties.keySet()) {
				// Any value that is not a StringValue fails the cast and ends up as a
				// MappingException.
				StringValue value = (StringValue) properties.get(key);
				errors.add(new ValidationError(key, value.getText()));
			}
		} catch (Throwable e) {
			// Errors added before the failure stay in the list, and the original cause is not
			// attached.
			throw new MappingException("Invalid error object");
		}
	}
	
	public final List<ValidationError> getErrors() {
		return errors;
	}
	
}
