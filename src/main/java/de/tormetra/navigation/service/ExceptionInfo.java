package de.tormetra.navigation.service;

import android.os.Parcel;
import android.os.Parcelable;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.tafdroid.TafLog;

/**
 * 
 * @brief Stores an information about an exception
 * 
 * such that the exceptions can be passed from service to
 * the activities by using Android's binder
 */

public class ExceptionInfo implements Parcelable {
	/**
	 * Empty strings mean no exception was recorded.
	 */
	protected String exceptionClassName, exceptionMessage;
	
    /**
     * Parcelable needs a static field with exactly this name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ExceptionInfoCreator();


	// Constructors ************************************************************

	/**
	 * Default Constructor
	 */
	public ExceptionInfo() {
		exceptionClassName = "";
		exceptionMessage = "";
	}
	
	ExceptionInfo(Parcel parcel) {
		exceptionClassName = "";
		exceptionMessage = "";
		// Fields end up holding whatever the parcel held, which can be null if a null message was
		// written.
		readFromParcel(parcel);
	}
	
	// Getter and Setter *******************************************************

	/**
	 * Computes the private field strings from an error object
	 * @param ex
	 */
	public void setException(Exception ex) {
		// ex must not be null. Its message may be null and is stored as is.
		exceptionClassName = ex.getClass().getName();
		exceptionMessage = ex.getMessage();
	}

	
	/**
	 * Construct an IdMismatchException from this object's data members and throw it
	 * ATTENTION. If the exception with class exceptionClassName is not found or is not public,
	 * (e.g. inner class) a new exception is created with
	 * exceptionMessage and the message of the found exception.
	 * The thrown exception must inherit from IdMismatchException
	 * 
	 * @throws IdMismatchException
	 */
	public void checkError() throws IdMismatchException {
		// An empty class name returns normally without throwing. A null name, possible after
		// unparcelling, fails here.
		if (exceptionClassName.length()>0) {
			IdMismatchException ex;
			try {
			    // The class must be public, extend IdMismatchException and have a public (String)
			    // constructor, since getConstructor finds only public ones.
			    ex = (IdMismatchException)Class.forName(exceptionClassName).asSubclass(IdMismatchException.class).getConstructor(new Class[]{String.class}).newInstance(exceptionMessage);
			} catch (Exception e) {
				TafLog.info("ExceptionInfo", "Failed to create an exception object for " + exceptionClassName, e);
				// This also catches a class that is not an IdMismatchException subclass, because
				// asSubclass throws ClassCastException.
				throw new IdMismatchException(e.getMessage() + " when trying to create an exception for " + exceptionClassName + "(" + exceptionMessage + ")");
			}
			throw ex;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}	
	
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel: class name, then message.
		dest.writeString(exceptionClassName);
		dest.writeString(exceptionMessage);
	}
	
	
	public void readFromParcel(Parcel src) {
		exceptionClassName = src.readString();
		exceptionMessage = src.readString();
	}

}
