#!/usr/bin/env python3
"""Stand-in for the hospital's PHP server (portal.example/PHP/EMP/..., hospital.example/PHP/{PHY,PAT}/...).

The app keeps its URLs; the JVM reaches this server as its HTTP proxy
(-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).  Every answer is computed
from the data file: a GET of SCRIPT.php returns that script's table as
{"<array>": [rows]}, filtered by ?user_name= when given; a POST to a login
script checks user_name and password against the users of the matching role;
any other POST stores its form fields as a new row of that script's table.

Usage: hospital_server.py [PORT] [DATA_FILE]   (PORT 0 picks a free one; the port is printed)
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

LOGIN_ROLES = {"EMP/login": "emp", "PHY/phylogin": "phy", "PAT/patlogin": "pat"}
HOSTS = {"EMP": "portal.example", "PHY": "hospital.example", "PAT": "hospital.example"}


class HospitalHandler(BaseHTTPRequestHandler):
    data = None
    lock = threading.Lock()

    def route(self):
        url = urlsplit(self.path)
        parts = url.path.strip("/").split("/")
        if len(parts) != 3 or parts[0] != "PHP" or parts[1] not in HOSTS \
                or url.hostname not in (None, HOSTS[parts[1]]) or not parts[2].endswith(".php"):
            return None, None, None
        return parts[1], parts[2][:-4], parse_qs(url.query)

    def answer(self, status, body, kind="application/json"):
        raw = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        folder, script, query = self.route()
        table = self.data["tables"].get(script) if script else None
        if table is None:
            return self.answer(404, "no such script", "text/plain")
        user = query.get("user_name", [None])[0]
        with self.lock:
            rows = [r for r in table["rows"] if user is None or r.get("user_name") == user]
        self.answer(200, json.dumps({table["array"]: rows}))

    def do_POST(self):
        folder, script, _ = self.route()
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        role = LOGIN_ROLES.get("%s/%s" % (folder, script))
        if role:
            ok = any(u["user_name"] == form.get("user_name") and u["password"] == form.get("password")
                     and u["role"] == role for u in self.data["users"])
            return self.answer(200, "success" if ok else "Wrong user name or password", "text/plain")
        table = self.data["tables"].get(script) if script else None
        if table is None:
            return self.answer(404, "no such script", "text/plain")
        with self.lock:
            table["rows"].append(form)
        self.answer(200, "Saved", "text/plain")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)),
                                                              "hospital_data.json")
    with open(path, encoding="utf-8") as f:
        HospitalHandler.data = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", port), HospitalHandler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
