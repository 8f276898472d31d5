#!/usr/bin/env python3
"""Stand-in for the two pages of the app's site that the Java code calls directly
(the real site can't be had here):

  /app/verchk.php?set_ver=<installed>&market_ver=<store>
      answers "true" when the store's version is newer than the installed one, else "false"
  /app/app_keylog.php?hp_key=..&app_key=..&adid=..&ver=..
      records the device's push key, prints it, and answers with the number of keys recorded

Run it on this machine (port 80 by default) and point the site's host names here with the
JVM's -Djdk.net.hosts.file (see src/test/resources/hosts).
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qs

keys = {}


def version(text):
    """'1.3.6' -> (1, 3, 6); None when it is not a version."""
    try:
        return tuple(int(part) for part in text.strip().split("."))
    except (AttributeError, ValueError):
        return None


class Site(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if url.path == "/app/verchk.php":
            installed, store = version(query.get("set_ver")), version(query.get("market_ver"))
            body = "true" if installed and store and store > installed else "false"
            print(f"verchk: set_ver={query.get('set_ver')} market_ver={query.get('market_ver')} -> {body}", flush=True)
        elif url.path == "/app/app_keylog.php" and query.get("hp_key"):
            keys[query["hp_key"]] = query
            print("app_keylog: recorded " + " ".join(f"{k}={v}" for k, v in query.items()), flush=True)
            body = str(len(keys))
        else:
            self.send_error(404)
            return
        data = body.encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    HTTPServer(("127.0.0.1", port), Site).serve_forever()
