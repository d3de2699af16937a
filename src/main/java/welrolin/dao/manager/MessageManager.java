package welrolin.dao.manager;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Repository;

/**
 * Messages of the application's MessageSource, looked up by code.
 */
@Repository
public class MessageManager {
	@Autowired
	private MessageSource messageSource;

	public String getMessage(String code, String... args) {
		return messageSource.getMessage(code, args, Locale.getDefault());
	}

	/**
	 * A null locale means the default one.
	 */
	public String getMessage(String code, Object[] args, Locale locale) {
		return messageSource.getMessage(code, args, locale);
	}
}
