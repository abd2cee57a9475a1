package de.ixrolor.baselib.logic.model;

/**
 * Seven independent flags that all start off. The setters enforce no relation between them, so
 * hidden and visible can both be true.
 */
public class FeatureFlags {
	/**
	 * The explicit false matches the Java default, so a new instance has every flag off.
	 */
	private boolean enabled = false;

	private boolean visible = false;

	private boolean editable = false;

	private boolean shared = false;

	private boolean pinned = false;

	private boolean archived = false;

	private boolean hidden = false;
	
	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * @param visible the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * @param editable the editable to set
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	/**
	 * @return the editable
	 */
	public boolean isEditable() {
		return editable;
	}
	
	/**
	 * @param shared the shared to set
	 */
	public void setShared(boolean shared) {
		this.shared = shared;
	}
	
	/**
	 * @return the shared
	 */
	public boolean isShared() {
		return shared;
	}
	
	/**
	 * @param pinned the pinned to set
	 */
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}
	
	/**
	 * @return the pinned
	 */
	public boolean isPinned() {
		return pinned;
	}
	
	/**
	 * @param archived the archived to set
	 */
	public void setArchived(boolean archived) {
		this.archived = archived;
	}
	
	/**
	 * @return the archived
	 */
	public boolean isArchived() {
		return archived;
	}
	
	/**
	 * @param hidden the hidden to set
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	/**
	 * @return the hidden
	 */
	public boolean isHidden() {
		return hidden;
	}
}
