"""Stand-in for the hot-search server: GET /800020 lists hot_search.tsv's rows (keyword, srpId,
title, url, searches) in JSON, most searched first."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

TSV = os.path.join(os.path.dirname(__file__), "hot_search.tsv")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != "/800020":
            return self.send_error(404)
        rows = [l.rstrip("\n").split("\t") for l in open(TSV, encoding="utf-8")]
        rows.sort(key=lambda r: -int(r[4]))
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps([dict(zip(("keyword", "srpId", "title", "url"), r))
                                     for r in rows]).encode())


HTTPServer(("localhost", int(sys.argv[1]) if sys.argv[1:] else 8080), Handler).serve_forever()
