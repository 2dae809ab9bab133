/*
 * Builds the application's HTTP filter chain from three injected Play filters: CSRF protection,
 * allowed-host checking and security headers.
 */
import javax.inject.Inject;
import javax.inject.Singleton;

import play.filters.csrf.CSRFFilter;
import play.filters.headers.SecurityHeadersFilter;
import play.filters.hosts.AllowedHostsFilter;
import play.http.DefaultHttpFilters;

@Singleton
public class Filters extends DefaultHttpFilters {

    @Inject
    public Filters(CSRFFilter csrfFilter,
                   AllowedHostsFilter allowedHostsFilter,
                   SecurityHeadersFilter securityHeadersFilter) {
        // The filters are passed to DefaultHttpFilters in this order, which sets the order in
        // which they are chained.
        super(csrfFilter, allowedHostsFilter, securityHeadersFilter);
    }

}
