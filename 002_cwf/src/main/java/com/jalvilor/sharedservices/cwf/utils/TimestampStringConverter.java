/*
 * BeanUtils converter that turns String input into a TimestampString, passes existing
 * TimestampString values through and rejects every other type. A null input yields the configured
 * default, or null when no default was given.
 */
package com.jalvilor.sharedservices.cwf.utils;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

public final class TimestampStringConverter implements Converter {

	private Object defaultValue = null;
	private boolean useDefault = true;

	/**
	 * Both constructors overwrite the field's initial useDefault, so this form returns null for
	 * null input and throws for bad input.
	 */
	public TimestampStringConverter() {
		this.defaultValue = null;
		this.useDefault = false;
	}

	public TimestampStringConverter(Object defaultValue) {
		this.defaultValue = defaultValue;
		this.useDefault = true;
	}

	/**
	 * The requested type is ignored; only the runtime class of value picks the branch.
	 */
	public java.lang.Object convert(Class type, Object value) throws ConversionException {

		// Returns the default value, or null, if value is null
		if (value == null) {
			if (useDefault) {
				return defaultValue;
			} else {
				return value;
			}
		}

		// Returns Value if Value is an instance of the correct conversion
		// class.
		if (value instanceof TimestampString) {
			return value;
		}

		TimestampString newval = null;

		if (value instanceof String) {

			try {

				newval = new TimestampString((String) value);
				return newval;

			} catch (Exception e) {
				if (useDefault) {
					return defaultValue;
				} else {
					throw new ConversionException(e);
				}
			}

		} else {
			throw new ConversionException("Input value not of correct type");
		}
	}
}
