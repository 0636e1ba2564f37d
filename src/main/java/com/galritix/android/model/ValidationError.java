package com.galritix.android.model;

import android.view.View;

import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.TypeHint;
import com.galritix.a.model.StringValue;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 错误的验证模型
 */
public final class ValidationError {

	/**
	 * 错误对应的字段路径
	 */
	private String path;
	
	/**
	 * 错误消息
	 */
	private String message;

	/**
	 * 错误路径
	 */
	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return Human-readable message describing the error
	 */
	public final String getMessage() {
		return message;
	}
	
	public ValidationError() {
	}
	
	/**
	 * @param path 错误对应的字段路径
	 * @param message 错误消息
	 */
	public ValidationError(String path, String message) {
		this.path = path;
		this.message = message;
	}
	
	/**
	 * 用于 Android UI 遍历.
	 * @param root Top-level view
	 * @return 错误对应的 View 对象; null 
	 * 如果没有找到
	 */
	public final View findView(View root) {
		String[] components = path.split("/");
		View currView = root.findViewWithTag(components[0]);
		int index = 1;
		while (currView != null && index < components.length)
			currView = currView.findViewWithTag(components[index++]);
		// If a lookup failed before the last component, the partial match is discarded and null is
		// returned.
		if (index != components.length)
			currView = null;
		return currView;
	}
	
	/**
	 * @param pathPrefix  Parts of prefix prepended to all paths
	 * @param errors Original list of errors
	 * @return 修改后的错误列表
	 */
	public static List<ValidationError> prefixPaths(String[] pathPrefix, List<ValidationError> errors) {
		for (ValidationError error : errors) 
			error.path = CacheKeyUtils.join("/", pathPrefix) + "/" + error.path;
		return errors;
	}

	/**
	 * Turns a remote error object into ValidationErrors, one per property, with the key as path and
	 * the text as message.
	 */
	@TypeHint
	public static final class RemoteErrorWrapper implements ObjectReader {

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
}
